package app.coroutine;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Static forwarders that pass their arguments unchanged to CoroutineStarter or
 * CoroutineIntrinsics.
 */
public final class CoroutinesKt extends CoroutineIntrinsics {
   public static <R, T> Continuation<Unit> startCoroutine(Function2<? super R, ? super Continuation<? super T>, ? extends Object> startCoroutine, R receiver, Continuation<? super T> results) {
      return CoroutineStarter.createCoroutine(startCoroutine, receiver, results);
   }

   public static <T> Continuation<T> intercepted(Continuation<? super T> continuation) {
      return CoroutineStarter.intercepted(continuation);
   }

   public static Object coroutineSuspended() {
      return CoroutineIntrinsics.coroutineSuspended();
   }
}
