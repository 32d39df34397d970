/*
 * Keeps a v3.c_2 holder and passes each notifyListener object to its b method.
 */
package app.callbacks;

class ResultHolderCallbacks extends EmptyResultCallbacks {
    private final v3.c_2 listenerHolder;

    ResultHolderCallbacks(v3.c_2 holder) {
        listenerHolder = x3.r_2.k(holder, "Holder must not be null");
    }

    final void notifyListener(Object object) {
        listenerHolder.b(object);
    }
}
