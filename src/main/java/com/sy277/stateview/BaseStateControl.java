package com.sy277.stateview;

/**
 * A page state that an activity can show in place of its content (AbsLifecycleActivity.showError
 * names the state by its class).
 */
public abstract class BaseStateControl {
}
