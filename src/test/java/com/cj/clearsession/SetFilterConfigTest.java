package com.cj.clearsession;

import static org.junit.Assert.assertSame;
import static org.mockito.Mockito.mock;

import javax.servlet.FilterConfig;

import org.junit.Test;

/** Runs in a JVM of its own (reuseForks=false): no init has run there yet. */
public class SetFilterConfigTest {
	@Test
	public void takenWhileNoInitHasRun() {
		FilterConfig config=mock(FilterConfig.class);
		ClearSessionFilter filter=new ClearSessionFilter();
		filter.setFilterConfig(config);
		assertSame(config,filter.getFilterConfig());
	}
}
