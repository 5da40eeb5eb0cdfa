package future;

import java.util.concurrent.CompletableFuture;

/** A future completed with a value or a failure; get() throws ExecutionException on failure. */
public class ResultFuture extends CompletableFuture<Object> {
  public boolean set(Object value) {
    return complete(value);
  }

  public boolean setException(Throwable throwable) {
    return completeExceptionally(throwable);
  }
}
