/*
 * Works out what remains to pay on a trip after a bonus or promo discount, using plain static
 * arithmetic with no shared state.
 */
package com.dorlato.driver.utils;

import timber.log.Timber;

public class BonusSystem {
    public static double getBonusCost(double cost, double bonusValue, double bonusLimit, String actionType, String limitMode){
        double result;

        // In "FULL" mode the bonus covers the whole cost or nothing: with limit 500, a cost of 300
        // gives 0 and a cost of 600 stays 600.
        if (limitMode.equals("FULL")) {
            if (cost <= bonusLimit) {
                result = 0f;
            } else {
                result = cost;
            }
        } else {
            switch (actionType) {
                case "BONUS":
                    // Worked case: cost 100, bonusValue 50, bonusLimit 30 skips this branch, then
                    // cost > limit and limit <= value, so the result is 100 - 30 = 70.
                    if (cost < bonusValue) {
                        if (cost < bonusLimit) {
                            result = 0f;
                        } else {
                            result = cost - bonusLimit;
                        }
                    } else {
                        if (cost > bonusLimit && bonusLimit <= bonusValue) {
                            result = cost - bonusLimit;
                        } else {
                            result = cost - bonusValue;
                        }
                    }
                    break;
                case "PERCENT":
                    // A percent bonus is capped by bonusLimit: cost 200 at 10 percent takes 20
                    // off, but a limit of 15 gives 185.
                    double toValue = cost / 100 * bonusValue;
                    if (toValue > bonusLimit) {
                        result = cost - bonusLimit;
                    } else {
                        result = cost - toValue;
                    }
                    break;
                default:
                    result = cost;
            }
        }

        Timber.d("updateCost: %s", result);

        return result;
    }

    public static double getPromoCost(double cost, double promoValue){
        double result;

        // A promo of 100 or more makes the ride free; otherwise cost 200 with promo 25 gives 150.
        if (promoValue >= 100) {
            result = 0f;
        } else {
            result = cost - cost / 100 * promoValue;
        }

        return result;
    }
}
