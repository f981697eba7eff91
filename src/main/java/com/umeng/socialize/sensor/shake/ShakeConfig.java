/*
 * Holds one process-wide set of shake-share settings, created when the class loads: the message
 * type (default SCRSHOT), the share text (default empty) and whether the screenshot is taken
 * asynchronously (default false). Every caller of getInstance reads and changes the same values.
 */
package com.umeng.socialize.sensor.shake;

public final class ShakeConfig {

	private static ShakeConfig instance = new ShakeConfig();
	
	private ShakeConfig(){
		
	}
	
	public static ShakeConfig getInstance(){
		return instance;
	}
	
	private ShakeMsgType msgType = ShakeMsgType.SCRSHOT;
	private String shareContent = "";
	private boolean asyncTakeScrShot = false;
	
	public ShakeMsgType getMsgType() {
		return msgType;
	}
	public void setMsgType(ShakeMsgType msgType) {
		this.msgType = msgType;
	}
	public String getShareContent() {
		return shareContent;
	}
	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}
	
	public void setAsyncTakeScrShot(boolean asyncToTakeScrShot) {
		this.asyncTakeScrShot = asyncToTakeScrShot;
	}
	public boolean isAsyncTakeScrShot() {
		return asyncTakeScrShot;
	}
	@Override
	public String toString() {
		return "ShakeConfig [mMsgType=" + msgType + ", mShareContent="
				+ shareContent + ", isAsyncToTakeScrShot=" + asyncTakeScrShot
				+ "]";
	}
	
}
