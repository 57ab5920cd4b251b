package com.cj.clearsession;

import java.io.IOException;
import java.util.StringTokenizer;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Servlet Filter that invalidates the http session, unless the request URI
 * ends with one of the excluded suffixes.
 */
public class ClearSessionFilter implements Filter {
	private FilterConfig config;
	/**
	 * Static, so after any instance runs init, setFilterConfig ignores its argument everywhere.
	 */
	private static boolean no_init=true;
	private static final String VERSION=" ClearSession ver. 1.1";
	private static final String CPR="(c) Samplesoft info@samplesoft.example";
	/**
	 * eXclude parameter: comma-separated list of URI suffixes.
	 */
	private static final String EXCLUDE = "exclude";
	/**
	 * Default eXclude pattern = "" ... i.e. no exclusion.
	 */
	public static final String DEFAULT_EXCLUDE = "";
	
	public void init(FilterConfig config) throws ServletException {
		this.config=config;
		no_init=false;
		System.out.println(CPR + " " + VERSION);
	}
	public void destroy(){
		config=null;
	}
	public FilterConfig getFilterConfig() {
		return(config);
	}
	/**
	 * Takes the config only if init has not been called yet.
	 */
	public void setFilterConfig(FilterConfig config){
		if(no_init){
			no_init=false;
			this.config=config;
			System.out.println(CPR + " " + VERSION);
		}
	}
	public void doFilter(ServletRequest req,
						 ServletResponse resp,
     				 	 FilterChain chain)
  	throws IOException, ServletException{
		//invalidate session
		HttpServletRequest request=(HttpServletRequest)req;
		// Passing false never creates a session.
		HttpSession session=request.getSession(false);
		String exclude=config.getInitParameter(EXCLUDE);
		String uri=request.getRequestURI();
		if(exclude!=null){
			StringTokenizer st=new StringTokenizer(exclude,",");
			while(st.hasMoreTokens()){
				// Matching is a plain suffix test on each raw token; tokens are not trimmed, so
				// "a.css, .js" yields " .js" with a leading space.
				if(uri.endsWith(st.nextToken())) {
					// An excluded URI keeps its session; returning here skips invalidation and a
					// second chain call.
					chain.doFilter(req,resp);
					return;
				}
			}
		}
		// Invalidating before the chain means later code that asks for a session gets a new one.
		if(session!=null)
			session.invalidate();
		chain.doFilter(req,resp);
	}
}
