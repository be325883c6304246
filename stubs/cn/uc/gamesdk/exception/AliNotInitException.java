package cn.uc.gamesdk.exception;

/**
 * Stand-in for the channel SDK's exception: a call came before the SDK was initialised.
 */
public class AliNotInitException extends Exception {
}
