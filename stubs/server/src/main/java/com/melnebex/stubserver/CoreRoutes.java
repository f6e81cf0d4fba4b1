package com.melnebex.stubserver;

/** Core's endpoints: authentication, access rights, driver, diagnosis, logs, score levels. */
final class CoreRoutes {
    private CoreRoutes() {
    }

    static void register(StubServer s) {
    }
}
