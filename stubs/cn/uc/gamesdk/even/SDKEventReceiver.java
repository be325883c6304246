package cn.uc.gamesdk.even;

/**
 * Stand-in for the channel SDK's event receiver: subclasses declare their handlers as methods
 * annotated with {@link Subscribe}, and UCGameSdk calls them by event number.
 */
public abstract class SDKEventReceiver {
}
