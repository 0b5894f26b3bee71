// Stand-in for the EaseMob chat SDK's checked EaseMobException.
package com.easemob.exceptions;

public class EaseMobException extends Exception {
    public EaseMobException(String message) {
        super(message);
    }
}
