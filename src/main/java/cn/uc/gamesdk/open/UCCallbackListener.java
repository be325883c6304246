package cn.uc.gamesdk.open;

/**
 * 回调监听接口，statusCode 表示结果，data 为结果数据
 */
public interface UCCallbackListener<T> {
	/**
	 * T is the type of the data the calling operation passes along with its status.
	 */
	void callback(int statusCode, T data);
}
