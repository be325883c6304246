/*
 * Game screen orientation; valueOf maps 1 to LANDSCAPE and any other int to PORTRAIT.
 */
package cn.uc.gamesdk.open;

/**
 * 横竖屏枚举，提供游戏横竖屏的参数
 */
public enum UCOrientation {
	PORTRAIT, LANDSCAPE;

	public static UCOrientation valueOf(int value) {
		switch (value) {
		case 1:
			return LANDSCAPE;
		default:
			return PORTRAIT;
		}
	}
}
