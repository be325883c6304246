/*
 * Holds the start-up settings a game supplies: cpId, game and server ids, screen orientation, two
 * feature switches, a debug host and a server name. Callers fill it through the setters and read
 * it back through the getters. toBundleObject copies part of it into an Android Bundle, and
 * Serializable lets a whole instance be passed as one object.
 */
package cn.uc.gamesdk.open;

import android.os.Bundle;

import java.io.Serializable;

public class GameParamInfo implements Serializable {
	/**
	 * Fixed so that instances serialized earlier still deserialize after compatible field changes;
	 * changing it makes previously stored data unreadable.
	 */
	private static final long serialVersionUID = -764793689144915374L;

	private int mCpId;
	private int mGameId;
	private int mServerId;
	private String _ServerName;
	/**
	 * Defaults to PORTRAIT when setOrientation is never called.
	 */
	private UCOrientation mOrientation = UCOrientation.PORTRAIT;
	private boolean mEnablePayHistory;
	private boolean mEnableUserChange;
	/**
	 * Starts as an empty string rather than null, so getDebugHost returns empty until setDebugHost
	 * is called.
	 */
	private String mDebugHost = "";

	public int getCpId() {
		return mCpId;
	}

	public String getDebugHost() {
		return mDebugHost;
	}

	public int getGameId() {
		return mGameId;
	}

	public UCOrientation getOrientation() {
		return mOrientation;
	}

	public int getServerId() {
		return mServerId;
	}

	/**
	 * 将cpId、gameId、serverId及两个开关参数放入Bundle
	 */
	public Bundle toBundleObject() {
		// The bundle carries only these five keys; orientation, debug host and server name are
		// left out, so a receiver of the bundle cannot see them.
		Bundle mBundle = new Bundle();
		mBundle.putInt("cpId", mCpId);
		mBundle.putInt("gameId", mGameId);
		mBundle.putInt("serverId", mServerId);
		mBundle.putBoolean("enablePayHistory", mEnablePayHistory);
		mBundle.putBoolean("enableUserChange", mEnableUserChange);
		return mBundle;
	}

	/**
	 * 设置CPID
	 * 
	 * @param cpID
	 *            CPID
	 */
	public void setCpId(int cpID) {
		this.mCpId = cpID;
	}

	/**
	 * 设置调试主机
	 */
	public void setDebugHost(String host) {
		this.mDebugHost = host;
	}

	public void setEnablePayHistory(boolean enablePayHistory) {
		this.mEnablePayHistory = enablePayHistory;
	}

	public void setEnableUserChange(boolean enableUserChange) {
		this.mEnableUserChange = enableUserChange;
	}

	/**
	 * 设置GameID
	 * 
	 * @param gameID
	 *            游戏ID
	 */
	public void setGameId(int gameID) {
		this.mGameId = gameID;
	}

	/**
	 * 设置游戏为横屏或者竖屏
	 */
	public void setOrientation(UCOrientation orientation) {
		this.mOrientation = orientation;
	}

	/**
	 * 设置游戏服务器ID
	 */
	public void setServerId(int serverId) {
		this.mServerId = serverId;
	}

	public void setServerName(String name) {
		this._ServerName = name;
	}

	public String getServerName() {
		// A name that was never set, or was set to null, reads back as an empty string, so callers
		// need no null check.
		return this._ServerName != null ? this._ServerName : "";
	}
}
