// Stand-in for OkGo 2's cache modes (com.lzy.okgo.cache): only DEFAULT, which caches nothing.
package com.lzy.okgo.cache;

public enum CacheMode {
    /**
     * Caches nothing here; OkGo's DEFAULT follows HTTP cache rules.
     */
    DEFAULT
}
