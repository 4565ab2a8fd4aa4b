package com.garmelio.coin.cn.library;

public final class R {
    private R() {    }
}
