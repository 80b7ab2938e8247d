// Stand-in for com.parse.boltsinternal.AggregateException of the Parse Android SDK (not served):
// the failure of a task that ran several inner tasks.
package com.parse.boltsinternal;

import java.util.ArrayList;
import java.util.List;

public class AggregateException extends Exception {
    private final List<Throwable> innerThrowables;

    public AggregateException(String detailMessage, List<? extends Throwable> innerThrowables) {
        super(detailMessage, innerThrowables != null && !innerThrowables.isEmpty() ? innerThrowables.get(0) : null);
        this.innerThrowables = new ArrayList<>(innerThrowables != null ? innerThrowables : new ArrayList<Throwable>());
    }

    public List<Throwable> getInnerThrowables() {
        return innerThrowables;
    }
}
