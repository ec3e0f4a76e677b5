/*
 * Starts MainActivity once and checks its package name, that exactly six ad agents exist and each
 * reports itself inited, and that the social agent is ready; a failing agent assertion is labelled
 * with that agent's name.
 */
package com.wb.gzsj2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norneVio.BaseADAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void startInitsEveryAgent() {
		MainActivity activity = GameSide.start().get();

		assertEquals("com.wb.gzsj2", activity.getPackageName());
		assertEquals(6, activity.adAgents.size());
		for (BaseADAgent agent : activity.adAgents.values()) {
			assertTrue(agent.getAgentName(), agent.isInited());
		}
		assertTrue(activity.socialAgentReady);
	}
}
