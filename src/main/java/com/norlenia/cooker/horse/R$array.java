/*
 * Holds three array resource identifiers, whose values go down as the names go up: array_time_24h
 * is 2131230722 and array_time_72h is 2131230720.
 */
package com.norlenia.cooker.horse;

public final class R$array {
	public static final int array_time_24h = 2131230722;
	public static final int array_time_48h = 2131230721;
	public static final int array_time_72h = 2131230720;
}
