/*
 * Bridges a Cocos2d-x game's native code to Android. Native code calls NativeInvoke with a method
 * name and a "###"-joined parameter string and gets a string back; CallC sends events the other
 * way. NativeInvoke dispatches by name to device queries, file moves, alarms, clipboard, dialogs,
 * analytics, sharing, payment, and a platform implementation chosen by name through
 * BSPlatformFactory. UI work is posted with runOnUiThread, and callbacks into native code go
 * through CallCInMainThread onto the GL thread. The static activity must be assigned and onCreate
 * run before other calls, since onCreate sets up the alarm manager and the persisted alarm
 * counter.
 */
package org.dorvevia;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.ClipboardManager;
import android.util.Log;

import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

import org.dorvevia.pay.BSPay;
import org.dorvevia.platform.BSPlatformFactory;
import org.dorvevia.share.BSShareManager;
import org.dorvevia.share.BSShareWeixin;
import org.dorvevia.utils.DeviceIdHelper;
import org.dorvevia.utils.MiscUtil;
import org.dorvevia.utils.StringTool;
import org.cocos2dx.lib.Cocos2dxActivity;

public class BSNativeInterface {
	public static boolean isReallyNeedPause=true;
	/**
	 * Separator for NativeInvoke's param string. String.split treats it as a regex, which works
	 * because '#' is not special; "title###body###OK" gives three params.
	 */
	public static final String PARAM_SPLIT = "###";
	public static final String DEBUG_TAG = "cocos2d-x debug info";
	
	/**
	 * Host activity that every method here dereferences; it must be set before any call.
	 */
	public static Cocos2dxActivity activity;
	/**
	 * Polling interval in milliseconds for the online-config wait loop in BSUmengUpdateConfig.
	 */
	private static final long TIME_OUT = 1000;
	/**
	 * Becomes true once the analytics online config reports "DO-NOT-DELETE" as "1". The polling
	 * thread reads it, so it is volatile.
	 */
	private static volatile Boolean is_already_config = false;
	/**
	 * Platform name from the most recent NativeInvoke call. onResume, onPause and onActivityResult
	 * use it to pick the implementation to notify; it stays empty until the first call.
	 */
	private static String platform_need = "";
	
	/**
	 * Shared Paint reused by MeasureStringWidth. typeface holds the asset path currently set on
	 * it, so the font file is only reloaded when the path changes.
	 */
	private static Paint paint=new Paint();
	private static String typeface = "";
	//for alarm
	private static AlarmManager alarm_manager = null;
	/**
	 * Request code for the next StartAlarm and the count of codes CancelAllNotification walks. It
	 * is persisted under "alarm_nums" so it survives restarts.
	 */
	private static int alarm_num;
	//保存数据来控制alarm以及通知
	private static SharedPreferences settings = null;
	public static SharedPreferences prefs = null;
	public static IWXAPIEventHandler wxEntry = null;
	/**
	 * Compares method against fixed names in order, and the first match wins. Query methods return
	 * a value; actions, unknown names and any exception return "", and the exception is only
	 * printed. Every call overwrites platform_need with platform.
	 */
	public static String NativeInvoke(String method, String param, String platform){
		try {
			platform_need = platform;
			// split drops trailing empty fields, so "T###M###OK###" yields three params, not four.
			// A branch that indexes past the end throws and ends in the catch with "".
			String[] params = param.split(PARAM_SPLIT);
			Log.v(BSNativeInterface.DEBUG_TAG, "native invoked, method:" + method + ", param:" + param+", platform:"+platform);
			
			if(method.equals("GetSystemInfo")){
				TelephonyManager tm = (TelephonyManager)activity.getSystemService(Context.TELEPHONY_SERVICE);
				// params[0] selects which value to return; an unknown key falls through to "".
				String s = params[0];
				if(s.equals("device_id")){
					return DeviceIdHelper.GetDeviceId();
				}else if(s.equals("system_version")){
					return tm.getDeviceSoftwareVersion();
				}else if(s.equals("version_name")){
	                return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
				}else if(s.equals("package_name")){
	                return activity.getApplication().getPackageName();
				}else if(s.equals("channel")){
					return GetMetaData(activity, "UMENG_CHANNEL");
				}else if(s.equals("phone_channel")){
					// Maps the IMSI prefix to a carrier label. A null IMSI or an unlisted prefix
					// gives "NoNumber".
					String imsi = tm.getSubscriberId();
					if(null != imsi){
						if(imsi.startsWith("46000") || imsi.startsWith("46002")){
							//中国移动
							return "Mobile";
						}else if(imsi.startsWith("46001")){
							//中国联通
							return "Unicom";
						}else if(imsi.startsWith("46003")){
							//中国电信
							return "Net";
						}
					}
					return "NoNumber";
				}
			}else if(method.equals("GetSDCardPath")){
				return GetSDCard();
			}else if(method.equals("MKDir")){
				// Uses the whole param, not params[0]. Returns "true" when the directory already
				// exists, otherwise the result of mkdirs.
				String path = param;
				File file = new File(path);
                Log.d(DEBUG_TAG, "mkdir for path:" + path);
                return file.exists() ? "true" : String.valueOf(file.mkdirs());
			}else if(method.equals("MoveDirectoryContents")){
				// params[0] is the source and params[1] the destination; a missing destination is
				// created first.
				File srcDir = new File(params[0]);
				File dstDir = new File(params[1]);
				if(!srcDir.exists()){
					Log.e(DEBUG_TAG, "[MoveDirectoryContents] src dir is not exist:" + srcDir);
					return "false";
				}else if(!dstDir.exists()){
					if(!dstDir.mkdirs()){
						Log.e(DEBUG_TAG, "[MoveDirectoryContents] cannot create dst dir:" + dstDir);
						return "false";
					}
				}
				// Each entry's relative path comes from stripping the canonical source prefix, so
				// source /a/b with file /a/b/c/d.txt maps to dst/c/d.txt. Directories are
				// recreated, and files are renamed over any existing target. The source
				// directories themselves stay. The first failed rename returns "false", with
				// earlier files already moved.
				for(File srcFile : MiscUtil.listFilesRecursive(srcDir)){
					String relPath = srcFile.getCanonicalPath().replace(srcDir.getCanonicalPath(), "");
					File dstFile = new File(dstDir.getCanonicalPath(), relPath);
					if(srcFile.isDirectory()){
						if(!dstFile.exists()){
							if(!dstFile.mkdirs()){
								Log.e(DEBUG_TAG, "[MoveDirectoryContents] cannot create dir:" + dstFile);
							}
						}
					}else{
						if(dstFile.exists()){
							dstFile.delete();
						}
						if(!srcFile.renameTo(dstFile)){
							Log.e(DEBUG_TAG, "[MoveDirectoryContents] cannot move file, from " + srcFile + ", to " + dstFile);
							return "false";
						}
					}
				}
				return "true";
			}else if(method.equals("GetSystemBootTime")){
				// elapsedRealtime counts milliseconds since boot, including deep sleep, truncated
				// to seconds: 125400 gives "125".
				return SystemClock.elapsedRealtime()/1000+"";
			}else if(method.equals("MeasureStringWidth")){
                //如果是新字体，设置paint的字体
                if(!params[1].equals(typeface)){
                	// params: [0] text, [1] font asset path, [2] integer text size. The width is
                	// truncated to an int, so 42.7 returns "42".
                	Typeface tf = Typeface.createFromAsset(activity.getAssets(),params[1]);
                	paint.setTypeface(tf);
                    typeface = params[1];
                }
                paint.setTextSize(Integer.parseInt(params[2]));
                int ret_width = (int)paint.measureText(params[0]);
                return ret_width+"";
			}else if(method.equals("StartAlarm")){
				Log.d(DEBUG_TAG, "param=" + param + "end,  params[1]=" + params[1]+ "end");
				// params[0] is the notification text and params[1] the delay in seconds.
				String msg_str = params[0];
				int value = Integer.parseInt(params[1]); 
				// The 1000L forces long arithmetic so large delays do not overflow int; a value of
				// 3600 fires one hour from now in wall-clock time.
				long triggerTime = System.currentTimeMillis() + value*1000L;
				
				// The action is the package name plus ".alarm", delivered as a service intent.
				// Using alarm_num as the request code keeps each PendingIntent distinct, so a new
				// alarm does not replace an earlier one.
				Intent intent = new Intent(activity.getPackageName()+".alarm");  
				intent.putExtra("message", msg_str);
				intent.putExtra("ID", alarm_num);
	            PendingIntent pendingIntent = PendingIntent.getService(activity, alarm_num, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	            alarm_manager.set(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
	            
	            
	            // The counter is incremented and persisted after scheduling, so
	            // CancelAllNotification can rebuild request codes 0..alarm_num-1 even after a
	            // restart.
	            alarm_num++;
	            setAlarmNums();
			}else if(method.equals("CancelAllNotification")){
				// Rebuilds a PendingIntent with the same action for each request code.
				// PendingIntent matching ignores extras, so the original message is not needed.
				// Afterwards the counter resets to 0 and every shown notification is removed.
				for(int i = 0; i<alarm_num; i++){
					Intent intent = new Intent(activity.getPackageName()+".alarm");
					alarm_manager.cancel(PendingIntent.getService(activity, i, intent, PendingIntent.FLAG_UPDATE_CURRENT));
					
				}
				alarm_num=0;
				setAlarmNums();
				
				NotificationManager notification_manager =(NotificationManager)activity.getSystemService(Activity.NOTIFICATION_SERVICE);
				notification_manager.cancelAll();
			}else if(method.equals("OpenUrl")){
				// The whole param is the URL; it is not split.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(param));
				activity.startActivity(intent);
			}else if(method.equals("CopyTextToClipboard")){
			    // Clipboard access runs on the UI thread. Pre-Honeycomb devices use the older text
			    // clipboard; later ones set a ClipData labelled "text".
			    activity.runOnUiThread(new Runnable() {
			        @Override
			        public void run() {
			            
					     if(Build.VERSION.SDK_INT< Build.VERSION_CODES.HONEYCOMB){
					         ClipboardManager clipboard = (android.text.ClipboardManager)activity.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
					         clipboard.setText(params[0]);
					     }else{
					         android.content.ClipboardManager clipboard = (android.content.ClipboardManager) activity.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
					         ClipData clip = ClipData.newPlainText("text",params[0]);
					         clipboard.setPrimaryClip(clip);
					     }
			        }
			    });
			}else if(method.equals("OpenApp")){
				// params[0] is a package name and params[1] a fallback URL. Any exception while
				// looking up or starting the launch intent opens the URL and returns "0"; a
				// successful launch returns "1".
				String appUrl_ = params[0];
				String downloadUrl_ = params[1];
				//是否有这个应用
				try{
					Intent i = activity.getPackageManager().getLaunchIntentForPackage(appUrl_);
					activity.getApplicationContext().startActivity(i);
					return "1";
				}catch(Exception e){
					Log.d("load app", "err:"+e.getMessage());
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					Uri content_url = Uri.parse(downloadUrl_);
					intent.setData(content_url);
					activity.startActivity(intent);
					return "0";
				}
			}else if(method.equals("IsUsingWifi")){
				// "1" only when a WiFi network is connected, whereas IsNetworkAvailable accepts
				// any active network that is connected or connecting.
				return checkNet()?"1":"0";
			}else if("IsNetworkAvailable".equals(method)){
				return isNetworkAvailable()?"1":"0";
			}else if(method.equals("BSAlert")){
				// params: title, message, positive label, and a negative label that is used only
				// when exactly four params arrive. A button press reports "Ok" or "Cancel" to
				// native code under "BSAlert" on the GL thread.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
						dialog.setTitle(params[0]);
						dialog.setMessage(params[1]);
						if(params.length ==4){
							dialog.setNegativeButton(params[3], new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									CallCInMainThread("BSAlert", "Cancel");
								}
							});
						}
						
						dialog.setPositiveButton(params[2], new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								CallCInMainThread("BSAlert", "Ok");
							}
						});
						dialog.create().show();
					}
				});
			}else if(method.equals("BSUmengStartWithAppKey")){
				// UMGameAgent is initialised in onCreate
			}else if(method.equals("BSUmengGetChannel")){
				return GetMetaData(activity, "UMENG_CHANNEL");
			}else if(method.equals("BSUmengLogEvent")){
				// With two or more params, the second is passed along with the event id.
				if(params.length>1){
					UMGameAgent.onEvent(activity, params[0], params[1]);
				}else{
					UMGameAgent.onEvent(activity, params[0]);
				}
			}else if(method.equals("BSUmengGetOnlineParam")){
				// Uses the whole param as the key, unlike BSUmengGetConfigParam, which uses
				// params[0].
				String ret = UMGameAgent.getConfigParams(activity, param);
				Log.d(DEBUG_TAG, "get online param, "+param+"="+ret);
				return ret;
			}else if(method.equals("BSUmengFeedback")){
				new FeedbackAgent(activity).startFeedbackActivity();
			}else if(method.equals("BSUmengLogPurchase")){
				 // params 0, 2, 3 and 4 are parsed as ints and params[1] stays a string; a
				 // non-numeric value throws and the call returns "".
				 UMGameAgent.pay(Integer.parseInt(params[0]), params[1], Integer.parseInt(params[2]),
						 Integer.parseInt(params[3]), Integer.parseInt(params[4]));
			}else if(method.equals("BSUmengLogRecharge")){
				UMGameAgent.pay(Integer.parseInt(params[0]), Integer.parseInt(params[1]), Integer.parseInt(params[2]));
			}else if(method.equals("BSUmengStartLevel")){
				UMGameAgent.startLevel(params[0]);
			}else if(method.equals("BSUmengFinishLevel")){
				UMGameAgent.finishLevel(params[0]);
			}else if(method.equals("BSUmengFailLevel")){
				UMGameAgent.failLevel(params[0]);
			}else if(method.equals("BSUmengCheckUpdate")){
				activity.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						UmengUpdateAgent.update(activity);		
					}
				});
			}else if(method.equals("BSUmengFeedback")){
				new FeedbackAgent(activity).startFeedbackActivity();
			}else if(method.equals("BSUmengUpdateConfig")){
				// Readiness is signalled by key "DO-NOT-DELETE" equalling "1". If it is ready now,
				// success goes to native code at once on the calling thread. Otherwise a
				// background thread checks once per TIME_OUT and posts success through the GL
				// thread. The loop also ends, without a callback, if the flag is already true.
				UMGameAgent.updateOnlineConfig(activity);
				String res = UMGameAgent.getConfigParams(activity,"DO-NOT-DELETE");
				if(res.equals("1")){
					CallC("BSUmengUpdateConfigSuccess","Success");
					is_already_config = true;
				}else{
					// poll until the online config is available
					new Thread(new Runnable() {
			            @Override
			            public void run() {
							try{
								while (is_already_config==false) {
									Thread.sleep(TIME_OUT);
									synchronized (is_already_config) {
										String result = UMGameAgent.getConfigParams(activity,"DO-NOT-DELETE");
										if(result.equals("1")){
											is_already_config = true;
											CallCInMainThread("BSUmengUpdateConfigSuccess","Success");
										}
									}
								}
							}catch (Exception e) {
								e.printStackTrace();
							}
			            }
			        }).start();
				}
			}else if(method.equals("BSUmengGetConfigParam")){
				return UMGameAgent.getConfigParams(activity, params[0]);
			}else if(method.equals("md5")){
				return StringTool.md5(param);
			}else if(method.equals("GetDeviceModelName")){
				String manufacturer = Build.MANUFACTURER;
				String model = Build.MODEL;
				// If the model already starts with the manufacturer it is returned alone,
				// capitalised. Manufacturer "samsung" with model "SM-G900" gives "Samsung
				// SM-G900".
				return model.startsWith(manufacturer) ? capitalize(model)
						: capitalize(manufacturer) + " " + model;
			}else if(method.equals("PlatformSetAppIdAndKey")) {
				// With fewer than two params it returns "" at once and posts nothing.
				if (params.length < 2)
					return "";
				Log.d(DEBUG_TAG, "PlatformSetAppIdAndKey" + params[0]);
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The platform argument of this call, captured by the Runnable, picks the
						// implementation on the UI thread.
						BSPlatformFactory.getPlatformImpl(platform).setAppIdAndKey(params[0], params[1]);
					}
				});
			}else if(method.equals("PlatformSetIsDebugMode")) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						BSPlatformFactory.getPlatformImpl(platform).setIsDebugMode(Boolean.parseBoolean(params[0]));
					}
				});
			}else if(method.equals("PlatformUpdateVersion")) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						BSPlatformFactory.getPlatformImpl(platform).updateVersion();
					}
				});
			}else if(method.equals("PlatformLogin")) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						BSPlatformFactory.getPlatformImpl(platform).login();
					}
				});
			}else if(method.equals("PlatformGetLoginState")) {
				// The login state is returned in its string form.
				return BSPlatformFactory.getPlatformImpl(platform).getLoginState()+"";
			}else if(method.equals("PlatformBuyGood")){
				Log.d(DEBUG_TAG,"param count:"+params.length);
				Log.d(DEBUG_TAG,"params[0], params[1], params[2],params[3], params[4] "+params[0]+" "+params[1]+" "+params[2]+" "+params[3]+" "+params[4]+" "+params[5]);
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// params[3] and params[4] are parsed inside the Runnable, so a bad number
						// throws on the UI thread rather than in NativeInvoke's try block.
						BSPlatformFactory.getPlatformImpl(platform).buyGood(params[0], params[1], params[2], Integer.parseInt(params[3]), Integer.parseInt(params[4]),params[5]);
					}
				});
			}else if(method.equals("PlatformGetUserID")){
				return BSPlatformFactory.getPlatformImpl(platform).getUserID();
			}else if(method.equals("PlatformFeedback")) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						BSPlatformFactory.getPlatformImpl(platform).feedback(params[0]);
					}
				});
			}else if(method.equals("PlatformAccountManagement")) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						BSPlatformFactory.getPlatformImpl(platform).accountManagement();
					}
				});
			}else if(method.equals("PlatformEnterAppBBS")) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						BSPlatformFactory.getPlatformImpl(platform).enterAppBBS();
					}
				});
			}else if(method.equals("PlatformEnterForeground")) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						BSPlatformFactory.getPlatformImpl(platform).enterForeground();
					}
				});
			}else if(method.equals("PlatformQuitGame")) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						BSPlatformFactory.getPlatformImpl(platform).quitGame();
					}
				});
			}else if(method.equals("PlatformSetLoginStateToTrue")) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						BSPlatformFactory.getPlatformImpl(platform).setLoginStateTrue();
					}
				});
			}
			else if(method.equals("BSShareRegisterApp")){
				// The first param is parsed as an integer and passed to BSShareManager ahead of
				// the remaining strings; the same holds for the share calls below.
				BSShareManager.registerApp(Integer.valueOf(params[0]), params[1]);
			}else if(method.equals("isWXAppInstalled")){
				return (BSShareWeixin.getInstance().isWXAppInstalled())? "1":"0";
			}else if(method.equals("BSShareShareImage")){
				BSShareManager.shareImage(Integer.valueOf(params[0]), params[1], params[2]);
			}else if(method.equals("BSShareShareVideo")){
				BSShareManager.shareVideo(Integer.valueOf(params[0]), params[1], params[2], params[3], params[4]);
			}else if(method.equals("BSShareShareURL")){
				BSShareManager.shareUrl(Integer.valueOf(params[0]), params[1], params[2], params[3], params[4]);
			}else if(method.equals("BuyProduct")){
			    activity.runOnUiThread(new Runnable() {
                    
                    @Override
                    public void run() {
                        // A fresh BSPay is created and init is called for every purchase before
                        // buyProduct. params[0] and params[4] are parsed as ints.
                        BSPay pay = new BSPay();
                        pay.init();
                        pay.buyProduct(Integer.valueOf(params[0]), params[1], params[2], params[3], Integer.valueOf(params[4]), params[5], params[6]);
                    }
                });
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
	/**
	 * Upper-cases only the first character: "lg g3" gives "Lg g3". A string already starting
	 * upper-case is returned as is, and null or empty gives "".
	 */
	public static String capitalize(String s) {
		if (s == null || s.length() == 0) {
			return "";
		}
		char first = s.charAt(0);
		if (Character.isUpperCase(first)) {
			return s;
		} else {
			return Character.toUpperCase(first) + s.substring(1);
		}
	}

	
	/**
	 * True when an active network exists and is connected or still connecting; no active network
	 * gives false.
	 */
	public static boolean isNetworkAvailable(){
		boolean netstate = false;  
	    ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(
	    		Context.CONNECTIVITY_SERVICE);  
	    NetworkInfo info = connectivity.getActiveNetworkInfo();  
	  
	    if (info != null) {  
	        NetworkInfo.State state = info.getState();  
	        if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {  
	            netstate = true;  
	        }  
	    }
	    return netstate;
	}
	/**
	 * Scans all networks and returns true at the first connected WiFi one. Any exception is
	 * printed and treated as false.
	 */
	public static boolean checkNet(){
        try {
        	ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(
    	    		Context.CONNECTIVITY_SERVICE);  
            if (connectivity != null) {   
                NetworkInfo[] info = connectivity.getAllNetworkInfo();   
                if (info != null) {   
                    for (int i = 0; i < info.length; i++) {   
                        if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                            if(info[i].getType() == ConnectivityManager.TYPE_WIFI){
                            	return true;
                            }
                        }   
                    }   
                }   
            }   
        } catch (Exception e) {   
            e.printStackTrace();   
        }   
        return false;   
	}
	public static void DestroyData() {
		
	}
	
	/**
	 * Returns the external storage path with a trailing slash when storage is mounted, otherwise
	 * the literal "no sd card", which callers must compare against.
	 */
	public static String GetSDCard(){
		boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
		String sdPath = "no sd card";
		if (sdCardExist) {   
			File sdDir = Environment.getExternalStorageDirectory();
			sdPath = sdDir.toString() + "/";   
		} 
		return sdPath;
	}
	/**
	 * Posts CallC to the Cocos2d-x GL thread via runOnGLThread, so callbacks fired from UI or
	 * background threads run there.
	 */
	public static void CallCInMainThread(final String method, final String param){
		activity.runOnGLThread(
			new Runnable(){
				@Override
				public void run(){
					Log.d(DEBUG_TAG, "run in main thread, method:" + method);
					CallC(method, param);
				}
			}
		);
	}
	/**
	 * Reads a manifest meta-data value and returns its toString, so an integer value comes back as
	 * its decimal text. It returns null when package info cannot be read, no meta-data exists or
	 * the key is absent.
	 */
	public static String GetMetaData(Activity activity , String name){
		ApplicationInfo appInfo = null;
		try {
			appInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if(appInfo != null && appInfo.metaData != null){
		    Object value = appInfo.metaData.get(name);
			if(value!=null){
				Log.d(DEBUG_TAG, "name "+name+"reName"+value);
				return value.toString();
			}
		}
		return null;
	}
	/**
	 * Declared native, so its body lives in the loaded native library. Java-side callbacks use
	 * CallCInMainThread to reach it on the GL thread.
	 */
	public static native String CallC(String method, String param);
	
	/**
	 * Always tells analytics of the resume. The platform implementation is notified on the UI
	 * thread only once a NativeInvoke call has set a non-empty platform_need.
	 */
	public static void onResume() {
		//活动期跟踪
		UMGameAgent.onResume(activity);
		if (platform_need != null && !platform_need.equals("")) {

		Log.d("plate is ", platform_need);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				BSPlatformFactory.getPlatformImpl(platform_need).onResume();
			}
		});
	}
	}

	/**
	 * Mirrors onResume for pauses, with the same platform_need condition.
	 */
	public static void onPause() {
		//活动期跟踪
		UMGameAgent.onPause(activity);
		if (platform_need != null && !platform_need.equals("")) {

		Log.d("plate is ", platform_need);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				BSPlatformFactory.getPlatformImpl(platform_need).onPause();
			}
		});
	}
	}

	/**
	 * Unlike onResume and onPause, it forwards to the platform synchronously on the caller's
	 * thread.
	 */
	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (platform_need != null && !platform_need.equals("")) {
		Log.d("plate is ", platform_need);
		BSPlatformFactory.getPlatformImpl(platform_need).onActivityResult(requestCode,resultCode,data);
	}
	}

	/**
	 * Opens the "AlarmNums" preferences on first use; later calls reuse the same instance.
	 */
	private synchronized static void  GetStoreage() {
		if(settings == null) {
			settings = activity.getSharedPreferences("AlarmNums", Context.MODE_PRIVATE);
		}
	}

	/**
	 * Returns the persisted counter, or 0 when it has never been stored.
	 */
	private static synchronized int getAlarmNums() {
		GetStoreage();
		synchronized (settings) {
			return settings.getInt("alarm_nums", 0);
		}
	}

	/**
	 * Writes the current alarm_num with commit, which completes the write before returning.
	 */
	private static synchronized void setAlarmNums() {
		GetStoreage();
		synchronized (settings) {
			SharedPreferences.Editor editor = settings.edit();
			editor.putInt("alarm_nums", alarm_num);
			editor.commit();
		}
	}

	/**
	 * Must run after activity is set and before StartAlarm or CancelAllNotification, which use
	 * alarm_manager and the restored counter. It also opens the "bscommon" preferences,
	 * initialises analytics and, on the UI thread, configures the "Android" platform
	 * implementation.
	 */
	public static void onCreate(){
		//for alarm
		alarm_manager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		alarm_num = getAlarmNums();
		prefs = activity.getSharedPreferences("bscommon",Context.MODE_PRIVATE); 
		//for umeng plateform
		UMGameAgent.init(activity);
		
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				BSPlatformFactory.getPlatformImpl("Android").setAppIdAndKeySMS();
			}
		});
	}
	public static void onDestory(){
	}
	/**
	 * Decodes any image format BitmapFactory accepts and re-encodes it as PNG; the quality value
	 * 100 has no effect for the lossless PNG format.
	 */
	public static byte[] convertImageDataToPng(byte[] data){
	    
	    InputStream is = new ByteArrayInputStream(data);
	    Bitmap bitmap = BitmapFactory.decodeStream(is);
	    
	    ByteArrayOutputStream os = new ByteArrayOutputStream();
	    
	    bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
	    
        return os.toByteArray();
	    
	}
	/**
	 * Resolves the application label through its string resource id.
	 */
	public static String getAppName(){
	    int stringId = activity.getApplicationInfo().labelRes;
	    return activity.getString(stringId);
	}
	
    /**
     * Prefers the "InstallChannel" meta-data, then "UMENG_CHANNEL", and returns "unknown" when
     * neither exists.
     */
    public static String getChannelName(){
        String mtaChannel = BSNativeInterface.GetMetaData(BSNativeInterface.activity, "InstallChannel");
        if(null==mtaChannel){
            String umengChannel = BSNativeInterface.GetMetaData(BSNativeInterface.activity, "UMENG_CHANNEL");
            if(null!=umengChannel){
                mtaChannel = umengChannel;
            }else{
                mtaChannel = "unknown";
            }
        }
        return mtaChannel;
    }
}
