package app.coroutine;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * The Kotlin standard library's coroutine marker, under the name CoroutinesKt uses.
 */
public class CoroutineIntrinsics {
    public static Object coroutineSuspended() {
        return IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }
}
