package callback;

/**
 * Told by a NetworkRequestTask how its request ended, on the main thread.
 */
public interface BaseTask {
    void onSuccess();

    void onFailure();
}
