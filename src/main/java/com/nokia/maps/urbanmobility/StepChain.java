/*
 * Runs a fixed sequence of numbered checks through ApplicationContextImpl one at a time. advance
 * submits the next step with this object as the callback; success posts another advance and
 * failure posts onError. Once the last step has succeeded, the next advance calls onComplete. The
 * caller must call advance once to start the chain.
 */
package com.nokia.maps.urbanmobility;

import com.nokia.maps.ApplicationContextImpl;
import com.nokia.maps.ThreadUtils;
import com.nokia.maps.annotation.InternalNative;

import java.util.Stack;

/**
 * Internal class describing chain of internal requests.
 *
 */
public abstract class StepChain implements ApplicationContextImpl.ContextCallback {
    /**
     * A stack, so steps run in reverse array order: {1, 2, 3} checks 3, then 2, then 1.
     */
    private Stack<Integer> pendingSteps = new Stack<>();

    public StepChain(int[] steps) {
        for (int step : steps) {
            pendingSteps.push(step);
        }
    }

    @InternalNative
    @Override
    public void onSuccess() {
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                advance();
            }
        });
    }

    @InternalNative
    @Override
    public void onFailure() {
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                onError();
            }
        });
    }

    public void advance() {
        // An empty step array reaches onComplete on the first advance.
        if (pendingSteps.isEmpty()) {
            onComplete();
        } else {
            ApplicationContextImpl.getInstance().check(pendingSteps.pop(), this);
        }
    }

    protected abstract void onComplete();

    protected abstract void onError();
}
