package cn.uc.gamesdk.exception;

/**
 * Stand-in for the channel SDK's exception: a call was given no activity.
 */
public class AliLackActivityException extends Exception {
}
