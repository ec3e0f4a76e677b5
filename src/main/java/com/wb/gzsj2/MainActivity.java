/*
 * onCreate builds the six ad agents, inits each with this activity and stores it in adAgents under
 * its getAgentName. It then inits the Facebook agent with a runnable that sets socialAgentReady
 * when the agent reports it is ready. Later lifecycle events go to every ad agent. Activity
 * results go to the social agent, so that its login and dialog screens can complete.
 */
package com.wb.gzsj2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.norneVio.ADAgents.AppLovinAgent;
import com.norneVio.ADAgents.FBADAgent;
import com.norneVio.ADAgents.GoogleAgent;
import com.norneVio.ADAgents.GoogleNativeAgent;
import com.norneVio.ADAgents.UnityAgent;
import com.norneVio.ADAgents.VungleAgent;
import com.norneVio.BaseADAgent;
import com.ralbeFen.FaceBook.FBSocialAgent;

import java.util.HashMap;

/**
 * The app's start: creates and inits the ad agents and the Facebook agent, and hands them the
 * activity's lifecycle. The game side reaches the ad agents by their agent name.
 */
public class MainActivity extends Activity {
	public final HashMap<String, BaseADAgent> adAgents = new HashMap<String, BaseADAgent>();
	public final FBSocialAgent socialAgent = new FBSocialAgent();
	public boolean socialAgentReady = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		BaseADAgent[] agents = { new AppLovinAgent(), new FBADAgent(), new GoogleAgent(), new GoogleNativeAgent(),
				new UnityAgent(), new VungleAgent() };
		for (BaseADAgent agent : agents) {
			agent.init(this);
			// If two agents reported the same name, only the later would stay in the map, and the
			// earlier would be inited but would get no lifecycle calls.
			adAgents.put(agent.getAgentName(), agent);
		}

		socialAgent.init(this, new Runnable() {
			@Override
			public void run() {
				socialAgentReady = true;
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		for (BaseADAgent agent : adAgents.values()) {
			agent.onResume(this);
		}
	}

	@Override
	protected void onPause() {
		// Agents pause before the platform's onPause and are destroyed before its onDestroy, the
		// reverse of onResume, where they resume after it.
		for (BaseADAgent agent : adAgents.values()) {
			agent.onPause(this);
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// BaseADAgent.onDestroy clears each agent's inited flag, and AdAgentsTest shows loads
		// still pending at this point left at LoadUnknow.
		for (BaseADAgent agent : adAgents.values()) {
			agent.onDestroy(this);
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the social agent receives activity results; the ad agents get none.
		socialAgent.onActivityResult(this, requestCode, resultCode, data);
	}
}
