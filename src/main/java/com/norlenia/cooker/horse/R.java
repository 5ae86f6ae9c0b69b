package com.norlenia.cooker.horse;

/**
 * 自动生成ID信息类
 * */
public final class R {
}
