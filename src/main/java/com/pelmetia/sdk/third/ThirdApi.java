/*
 * Bridges the host SDK's ISYApi calls to the IGPApi access library. initSdk fetches the api
 * instance asynchronously, then startInit reads the app id and key from the channel_param config
 * and initializes the library; login works only once that init reports success. Every outcome
 * (init, login, pay, role upload, exit, logout) goes back through SYSDK's callback, with 1 for
 * success and 2 for failure or cancel. The api instance, credentials and init and auto-login flags
 * are static, so all instances share them. Most calls use SYSDK's current activity rather than the
 * activity argument.
 */
package com.pelmetia.sdk.third;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.flamingo.sdk.access.Callback;
import com.flamingo.sdk.access.GPApiFactory;
import com.flamingo.sdk.access.GPExitResult;
import com.flamingo.sdk.access.GPPayResult;
import com.flamingo.sdk.access.GPSDKGamePayment;
import com.flamingo.sdk.access.GPSDKInitResult;
import com.flamingo.sdk.access.GPSDKPlayerInfo;
import com.flamingo.sdk.access.GPUploadPlayerInfoResult;
import com.flamingo.sdk.access.GPUserResult;
import com.flamingo.sdk.access.IGPApi;
import com.flamingo.sdk.access.IGPExitObsv;
import com.flamingo.sdk.access.IGPPayObsv;
import com.flamingo.sdk.access.IGPSDKInitObsv;
import com.flamingo.sdk.access.IGPSDKInnerEventObserver;
import com.flamingo.sdk.access.IGPUploadPlayerInfoObsv;
import com.flamingo.sdk.access.IGPUserObsv;
import com.pelmetia.sdk.core.ConfigInfo;
import com.pelmetia.sdk.core.model.SYOrderInfo;
import com.pelmetia.sdk.core.model.SYRoleInfo;
import com.pelmetia.sdk.open.ISYApi;
import com.pelmetia.sdk.open.SYSDK;
import com.pelmetia.sdk.qudao.LoginInfo;

/**
 * 
 * 第三方sdk需要实现的方法都放到这里面
 *
 */
public class ThirdApi implements ISYApi{
	
	private static final String TAG="guopansdk";
	
	/**
	 * Assigned only inside the factory callback in initSdk; every other method that calls the
	 * library depends on it.
	 */
	private static IGPApi igpApi;
	
	private static String appid;
	
	private static String appKey;
	
	private boolean isShowLog=true;
	
	/**
	 * Set to true when init returns code 0 or 3; no shown code resets it to false.
	 */
	private static boolean initSuccess=false;
	
	private static boolean canAutoLogin=false;

	@Override
	public void initSdk(Context ctx) {

		try {
			
			showLog("调用初始化");
			// The factory call is asynchronous, so startInit runs only when the callback fires and
			// initSuccess is still false when initSdk returns. An exception thrown here is only
			// logged, and the host gets no init callback for it.
			GPApiFactory.getGPApiForMarshmellow(getActivity(), new Callback() {
				@Override
				public void onCallBack(IGPApi api) {
					igpApi=api;
					startInit();
				}
			});
		} catch (Exception e) {
			showLog("初始化出错,msg:"+e.getMessage());
		}
	}

	@Override
	public void login(Activity activity) {
		
		showLog("调用登录方法");
		
		// Before init has succeeded, login does not report failure; it starts init again and
		// relies on the auto-login flag.
		if(initSuccess){
			showLog("初始化成功，开始登录");
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					
					// When the user is already logged in, the current uid and token are sent again.
					if(!igpApi.isLogin()){
						
						igpApi.login(getActivity(), new IGPUserObsv() {
					        public void onFinish(GPUserResult result) {
					        	
					        	// Code 0 reports success with uid and token and code 1 reports
					        	// failure code 2; any other code sends no login callback at all.
					        	switch (result.mErrCode) {
								case 0:
									//登录成功 
									showLog("登录成功");
									loginsuccess();
									break;
								case 1:
									//登录失败
									showLog("登录失败");
									SYSDK.getInstance().getCallBack().login("登录失败", 2);
									break;
								}
					        }
					    });
					}else{
						showLog("已登录");
						loginsuccess();
					}
				}
				
			});
		}else{
			showLog("初始化未成功，重新初始化");
			// Remember that a login was requested so that the next successful init callback calls
			// login again. That callback clears the flag.
			canAutoLogin=true;
			initSdk(getActivity());
		}
	}

	@Override
	public void switchAccount(Activity activity) {
		
		showLog("调用切换账号");
		// Only logs out; the host learns of the change through the inner event observer registered
		// in startInit, which reports it as a logout.
		igpApi.logout();
	}

	@Override
	public void logout(Activity activity) {
		
		showLog("调用注销");
		igpApi.logout();
	}

	@Override
	public void showFloatWindow(Activity activity) {
		

	}

	@Override
	public void exit(Activity activity) {
		
		showLog("调用退出");
		
		igpApi.exit(new IGPExitObsv() {
	        public void onExitFinish(GPExitResult result) {
	        	// Code 1 reports exit with 1; code 6 falls through into 7, so both report a cancel
	        	// with 2; other codes send nothing.
	        	switch (result.mResultCode) {
				case 1:
					//退出游戏
					showLog("退出游戏");
					SYSDK.getInstance().getCallBack().exit("退出游戏", 1);
					break;
				case 6:
					//取消退出
				case 7:
					showLog("取消退出");
					SYSDK.getInstance().getCallBack().exit("取消退出", 2);
				}
	        }
	    });
	}

	@Override
	public void pay(final SYOrderInfo orderInfo, Activity activity) {
		
		try {
			showLog("开始支付,"+orderInfo.toString());
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					GPSDKGamePayment payInfo=new GPSDKGamePayment();
					payInfo.mItemName = orderInfo.getProductName();
					payInfo.mPaymentDes = orderInfo.getProductDesc();
			        // Both price and original price come from the same formatted money value, so
			        // the library sees no discount.
			        payInfo.mItemPrice = BigDecimalHelper.format(orderInfo.getMoney()).floatValue();//价格
			        payInfo.mItemOrigPrice = BigDecimalHelper.format(orderInfo.getMoney()).floatValue();//原价，与价格传一样
			        payInfo.mItemId = orderInfo.getProductId();
			        payInfo.mItemCount = 1;//个数写1个，这里不用商户传
			        payInfo.mSerialNumber = orderInfo.getCpOrderId();//CP外部订单号
			        payInfo.mCurrentActivity = getActivity();
			        // The host's extra string travels in the reserved field and is passed back
			        // unchanged in the pay callback, along with both order ids.
			        payInfo.mReserved=orderInfo.getExtString();
				    igpApi.buy(payInfo, new IGPPayObsv() {//购买接口调起 
				        public void onPayFinish(GPPayResult result) {
				            // Only 0 maps to success (1); 4 and 1000 map to failure (2); any other
				            // code sends no pay callback.
				            switch (result.mErrCode) {
							case 0:
								showLog("支付成功");
					            SYSDK.getInstance().getCallBack().pay(1, orderInfo.getOrderId(), orderInfo.getCpOrderId(), orderInfo.getExtString());
								break;
							case 4:
							case 1000:
								//支付失败
								showLog("支付失败");
								SYSDK.getInstance().getCallBack().pay(2, orderInfo.getOrderId(), orderInfo.getCpOrderId(), orderInfo.getExtString());
								break;
							}
				        }
				    });
				}
			});
		} catch (Exception e) {
			showLog("创建支付订单出错,msg:"+e.getMessage());
			SYSDK.getInstance().getCallBack().pay(2, orderInfo.getOrderId(), orderInfo.getCpOrderId(), orderInfo.getExtString());
		}
	}

	@Override
	public void submitRoleInfo(final SYRoleInfo roleInfo, Activity activity) {
		
		try {
			showLog("上传角色信息,"+roleInfo.toString());
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					GPSDKPlayerInfo playerInfo=new GPSDKPlayerInfo();
					BigDecimalHelper.format(roleInfo.getRoleLevel()).intValue();
					
					playerInfo.mGameLevel=roleInfo.getRoleLevel();
					playerInfo.mPlayerId=roleInfo.getRoleId();
					playerInfo.mPlayerNickName=roleInfo.getRoleName();
					playerInfo.mServerId=roleInfo.getServerId();
					playerInfo.mServerName=roleInfo.getServerName();
					playerInfo.mGameLevel=roleInfo.getRoleLevel();
					
					igpApi.uploadPlayerInfo(playerInfo, new IGPUploadPlayerInfoObsv() {
						@Override
						public void onUploadFinish (GPUploadPlayerInfoResult result) {
							// Result 0 reports success with 1 and result 1 reports failure with 2;
							// other codes are not reported.
							switch (result.mResultCode) {
							case 0:
								showLog("上报角色信息成功");
								SYSDK.getInstance().getCallBack().submitRoleInfo("上报角色信息成功", 1);
								break;
							case 1:
								showLog("上报角色信息失败");
								SYSDK.getInstance().getCallBack().submitRoleInfo("上报角色信息失败", 2);
								break;
							}
						}
					});
				}
			});
		} catch (Exception e) {
			showLog("上传角色信息出错,msg:"+e.getMessage());
			SYSDK.getInstance().getCallBack().submitRoleInfo("上传角色信息出错", 2);
		}
	}

	@Override
	public void onCreate(Activity activity) {
		

	}

	@Override
	public void onNewIntent(Activity activity,Intent intent) {
		

	}

	@Override
	public void onStart(Activity activity) {
		

	}

	@Override
	public void onRestart(Activity activity) {
		

	}

	@Override
	public void onPause(Activity activity) {
		

	}

	@Override
	public void onResume(Activity activity) {
		

	}

	@Override
	public void onStop(Activity activity) {
		

	}

	@Override
	public void onDestroy(Activity activity) {
		

	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		

	}

	@Override
	public void onBackPressed(Activity activity) {
		

	}

	@Override
	public void onConfigurationChanged(Activity activity,Configuration newConfig) {
		

	}

	@Override
	public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
		

	}
	
	/**
	 * Logs the activity's class name on every call, so it is logged once per getActivity use
	 * within a single operation.
	 */
	private Activity getActivity(){
		Activity atv= SYSDK.getInstance().getActivity();
		showLog("activity:"+atv.getClass().getName());
		return atv;
	}
	
	/**
	 * 打印日志的方法
	 * @param log
	 */
	private void showLog(String log){
		if(isShowLog){
			Log.d(TAG, log);
		}
	}
	
	/**
	 * 返回参数array
	 */
	private String[] getParams(){
		// The config value is split on commas; for example "123,abc" gives ["123","abc"], and
		// startInit takes index 0 as the app id and index 1 as the key. A missing key becomes the
		// text "null", which gives a single element.
		String param=String.valueOf(ConfigInfo.getInstance().getConfigInfo().get("channel_param"));
		String[] params=param.split(",");
		//参数中含有appKey，只打印个数
		showLog("third api param count:"+params.length);
		return params;
	}
	
	private void startInit(){
		showLog("开始初始化");
		// Each getParams call reads and splits the config again; appid must be set here because
		// loginsuccess later reads it.
		appid=getParams()[0];
		appKey=getParams()[1];
		igpApi.initSdk(getActivity(), appid, appKey,new IGPSDKInitObsv() {//登录等接口调用前必须初始化
	        public void onInitFinish(GPSDKInitResult res) {
	            // Codes 0 and 3 both count as success; network error (1) and bad parameters (2)
	            // both report 2, and only the log line tells them apart.
	            switch (res.mInitErrCode) {
					case 0:
					case 3://已初始化，同样按成功处理
						showLog("初始化成功");
						initSuccess=true;
						SYSDK.getInstance().getCallBack().initSdk("初始化成功", 1);
						// The flag is cleared before login is called again, so a login that finds
						// init done does not request another init.
						if(canAutoLogin){
							canAutoLogin=false;
							login(getActivity());
						}
						break;
					case 1://网络异常
						showLog("初始化失败,网络异常");
						SYSDK.getInstance().getCallBack().initSdk("初始化失败", 2);
						break;
					case 2://接入参数错误
						showLog("初始化失败,appId,secret配置错误");
						SYSDK.getInstance().getCallBack().initSdk("初始化失败", 2);
						break;
	            }
	        }
	    });
		
		// Registered right after the init request, whatever its result; logout and account switch
		// both reach the host as logout code 1, and only the message text differs.
		igpApi.setSDKInnerEventObserver(new IGPSDKInnerEventObserver() {  
	        public void onSdkLogout() {
	        	showLog("登出成功");
	        	SYSDK.getInstance().getCallBack().logout("登出成功", 1);
	        }

	        public void onSdkSwitchAccount() {
	        	showLog("切换账号成功");
	        	SYSDK.getInstance().getCallBack().logout("切换账号成功", 1);
	        }
	    });
	}
	
	/**
	 * The uid and token are read from the api at the moment of the call, paired with the app id
	 * that startInit stored.
	 */
	private void loginsuccess(){
		LoginInfo info=new LoginInfo();
		info.setAppid(appid);
		//下面是uid和token
		info.setUid(igpApi.getLoginUin());
		info.setToken(igpApi.getLoginToken());
		SYSDK.getInstance().getCallBack().login(info, 1);
	}
}
