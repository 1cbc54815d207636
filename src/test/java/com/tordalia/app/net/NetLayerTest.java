/*
 * Tests the network layer that sits below the screens. OFNetWorkThread posts a request to
 * StandInServer and reports to an OFNetHandler, while NetHelper routes the same kind of answers to
 * a NetCallback. Both listeners append every message they receive to the shared done list. The
 * callback also records in calls which of its methods ran, so a test can check their order. The
 * server is started and its store reset before each test, and waitOne pumps the main looper until
 * the first message arrives.
 */
package com.tordalia.app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tordalia.app.Await;
import com.tordalia.app.bean.SigninBean;
import com.tordalia.app.ui.base.NetCallback;
import com.tordalia.app.ui.base.NetHelper;
import com.tordalia.rundong.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class NetLayerTest {
	static final String URL = "http://api.example:19080/saasapi/saasapi";

	final List<OFNetMessage> done = new ArrayList<OFNetMessage>();
	final List<String> calls = new ArrayList<String>();

	final OFNetHandler handler = new OFNetHandler() {
		@Override
		public void onSuccess(OFNetMessage netMessage) {
			done.add(netMessage);
		}

		@Override
		public void onFailure(OFNetMessage netMessage) {
			done.add(netMessage);
		}
	};

	final NetCallback callback = new NetCallback() {
		public void onNetSuccess(OFNetMessage msg) { calls.add("progress"); done.add(msg); }
		// onNetFinished adds no message, so done gets one entry per answer while calls shows
		// finished after the branch that handled it.
		public void onNetFinished(OFNetMessage msg) { calls.add("finished"); }
		public void showNetError(OFNetMessage msg) { calls.add("error"); done.add(msg); }
		public void showNetMessage(OFNetMessage msg) { calls.add("message"); done.add(msg); }
		public void showMessage(String message) { }
	};

	@Before
	public void startServer() {
		StandInServer.start();
		StandInServer.store().reset();
	}

	/**
	 * Only the first message is returned. If more arrive later, they stay in the list unchecked.
	 */
	OFNetMessage waitOne() throws Exception {
		Await.until(() -> !done.isEmpty());
		return done.get(0);
	}

	@Test
	public void initAnswersTheServersConfig() throws Exception {
		// init posts no bean class, so the check compares the parsed rjson detail with the
		// sysConfig seeded in the store.
		new OFNetWorkThread("init", handler).post(URL, null, PackagePostData.init(), null);
		OFNetMessage msg = waitOne();
		assertNull(msg.errors);
		assertEquals(0, msg.rjson.result);
		JSONObject sysConfig = msg.rjson.detail.getJSONObject("sysConfig");
		JSONObject seed = StandInServer.store().sysConfig();
		assertEquals(seed.getString("VecIconPath"), sysConfig.getString("VecIconPath"));
		assertEquals(seed.getString("moreExamDetail"), sysConfig.getString("moreExamDetail"));
	}

	@Test
	public void signinFillsTheBean() throws Exception {
		JSONObject user = StandInServer.store().list("users").getJSONObject(0);
		new OFNetWorkThread("signin", handler).post(URL, SigninBean.class,
				PackagePostData.signin(user.getString("userName"), user.getString("password")), "extra");
		OFNetMessage msg = waitOne();
		SigninBean bean = (SigninBean) msg.responsebean;
		assertEquals(0, bean.result);
		assertEquals(user.getString("userId"), bean.detail.userId);
		assertEquals(user.getString("mobile"), bean.detail.mobile);
		// The last argument given to post comes back unchanged on the message's object field.
		assertEquals("extra", msg.object);
	}

	@Test
	public void wrongPasswordReachesTheMessagePath() throws Exception {
		JSONObject user = StandInServer.store().list("users").getJSONObject(0);
		new NetHelper(RuntimeEnvironment.getApplication(), callback).requestNet("signin",
				PackagePostData.signin(user.getString("userName"), "wrong-password"), SigninBean.class);
		OFNetMessage msg = waitOne();
		// A non-zero result that carries a note goes to showNetMessage and then to onNetFinished.
		// The exact list shows that showNetError never ran.
		assertEquals("[message, finished]", calls.toString());
		assertTrue(msg.responsebean.result != 0);
		assertEquals(msg.rjson.resultNote, msg.responsebean.resultNote);
		assertTrue(msg.responsebean.resultNote.length() > 0);
	}

	@Test
	public void unreachableServerReachesTheErrorPath() throws Exception {
		// The request goes to port 1 on the loopback address instead of URL. No answer comes back,
		// so the error branch runs and no bean is filled.
		new NetHelper(RuntimeEnvironment.getApplication(), callback).requestNet("signin",
				"http://127.0.0.1:1/saasapi/saasapi", PackagePostData.signin("a", "b"), SigninBean.class);
		OFNetMessage msg = waitOne();
		assertEquals("[error, finished]", calls.toString());
		assertNotNull(msg.errors);
		assertNull(msg.responsebean);
	}

	@Test
	public void unreadableAnswerFails() throws Exception {
		// The page at this address is not JSON, so parsing fails. errors then holds the app's
		// of_json_bean_error string and rjson stays null.
		new OFNetWorkThread("page", handler).post("http://api.example:19080/saasapi/app_serviceitem.html", SigninBean.class, "", null);
		OFNetMessage msg = waitOne();
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.of_json_bean_error), msg.errors);
		assertNull(msg.rjson);
	}
}
