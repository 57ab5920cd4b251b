/*
 * Tests ClearSessionFilter with Mockito mocks: a helper configures the "exclude" parameter,
 * filters one mocked request with a given URI and optional session, and checks the chain runs
 * without creating a session. Tests cover invalidation order, excluded suffixes and config
 * lifecycle.
 */
package com.cj.clearsession;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.junit.Test;
import org.mockito.InOrder;

public class ClearSessionFilterTest {
	private final FilterConfig config=mock(FilterConfig.class);
	private final HttpServletResponse resp=mock(HttpServletResponse.class);

	/**
	 * Returns the mocked session, or null when hasSession is false, for verifying invalidate.
	 */
	private HttpSession run(String exclude, String uri, boolean hasSession, FilterChain chain) throws Exception {
		when(config.getInitParameter("exclude")).thenReturn(exclude);
		ClearSessionFilter filter=new ClearSessionFilter();
		filter.init(config);
		HttpServletRequest req=mock(HttpServletRequest.class);
		HttpSession session=hasSession ? mock(HttpSession.class) : null;
		when(req.getRequestURI()).thenReturn(uri);
		when(req.getSession(false)).thenReturn(session);
		filter.doFilter(req,resp,chain);
		verify(chain).doFilter(req,resp);
		// Only getSession(false) is stubbed; these checks fail if the filter creates a session.
		verify(req,never()).getSession();
		verify(req,never()).getSession(true);
		return session;
	}

	@Test
	public void clearsSessionBeforeChain() throws Exception {
		FilterChain chain=mock(FilterChain.class);
		HttpSession session=run(null,"/app/page",true,chain);
		// Invalidation must precede the chain so later handlers never see the old session.
		InOrder order=inOrder(session,chain);
		order.verify(session).invalidate();
		order.verify(chain).doFilter(any(),any());
		// Without a session the request must still reach the chain.
		run(null,"/app/page",false,mock(FilterChain.class));
	}

	@Test
	public void excludedSuffixesKeepSession() throws Exception {
		// "/a/site.css" ends with the listed ".css" and keeps its session; "/a/page.html" matches
		// neither suffix.
		verify(run(".css,.js","/a/site.css",true,mock(FilterChain.class)),never()).invalidate();
		verify(run(".css,.js","/a/app.js",true,mock(FilterChain.class)),never()).invalidate();
		verify(run(".css,.js","/a/page.html",true,mock(FilterChain.class))).invalidate();
	}

	@Test
	public void initKeepsConfigAndDestroyDropsIt() throws Exception {
		ClearSessionFilter filter=new ClearSessionFilter();
		filter.init(config);
		assertSame(config,filter.getFilterConfig());
		filter.destroy();
		assertNull(filter.getFilterConfig());
		// once any instance has run init, setFilterConfig is ignored
		filter.setFilterConfig(config);
		assertNull(filter.getFilterConfig());
	}
}
