/*
 * One lazily created Otto bus for the whole app; getInstance is synchronized so racing first calls
 * still share one.
 */
package com.zalravik.happypay.config;

import com.squareup.otto.Bus;

/**
 * 事件总线（单例）
 */
public class AppBus extends Bus {

    private static AppBus bus;

    private AppBus() {
    }

    public static synchronized AppBus getInstance() {
        if (bus == null) {
            bus = new AppBus();
        }
        return bus;
    }
}
