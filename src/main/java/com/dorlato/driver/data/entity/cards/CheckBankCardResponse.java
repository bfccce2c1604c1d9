/*
 * A BaseResponse subclass with no members of its own, giving a distinct type.
 */
package com.dorlato.driver.data.entity.cards;

import com.dorlato.driver.data.entity.base.BaseResponse;

public class CheckBankCardResponse extends BaseResponse {
}
