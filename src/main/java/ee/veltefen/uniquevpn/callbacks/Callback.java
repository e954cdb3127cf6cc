package ee.veltefen.uniquevpn.callbacks;

/**
 * Interface for operation results
 *
 * @param <T> operation result parameter to be passed to {@link #onSuccess(Object)} method
 */
public interface Callback<T> {

	/**
	 * Success callback which reports that the operation succeeded
	 * @param value operation result parameter of type <code>T</code>
	 */
	void onSuccess(T value);

	/**
	 * Failure callback which reports that the operation failed and passes the cause of this failure
	 * @param e Exception which caused the failure
	 */
	void onFailure(Exception e);

}
