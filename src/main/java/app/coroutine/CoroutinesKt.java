/*
 * Exposes Kotlin coroutine creation, continuation interception and the suspension marker to Java
 * callers as plain static methods.
 */
package app.coroutine;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationKt;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Static forwarders that pass their arguments unchanged to Kotlin's ContinuationKt or
 * IntrinsicsKt.
 */
public final class CoroutinesKt {
   /**
    * Only builds the coroutine: its body does not run until the returned continuation is resumed
    * with Unit, and the final value or error goes to results.
    */
   public static <R, T> Continuation<Unit> startCoroutine(Function2<? super R, ? super Continuation<? super T>, ? extends Object> startCoroutine, R receiver, Continuation<? super T> results) {
      return ContinuationKt.createCoroutine(startCoroutine, receiver, results);
   }

   public static <T> Continuation<T> intercepted(Continuation<? super T> continuation) {
      return IntrinsicsKt.intercepted(continuation);
   }

   public static Object coroutineSuspended() {
      return IntrinsicsKt.getCOROUTINE_SUSPENDED();
   }
}
