/*
 * A BaseResponse subclass with no members of its own, giving a distinct type.
 */
package com.dorlato.driver.data.entity.order.finisheddata;

import com.dorlato.driver.data.entity.base.BaseResponse;

public class OrderRawCalcResponse extends BaseResponse {
}
