/*
 * Declares no attribute identifiers, because the class has no members.
 */
package com.norlenia.cooker.horse;

public final class R$attr {
}
