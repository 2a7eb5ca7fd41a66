/*
 * Checked exception that only carries a message, passed to Exception unchanged.
 */
package com.fenbedor.handterminal.Exceptions;

public class AlreadyReadException extends Exception{
 public AlreadyReadException(String errorMessage){
     super(errorMessage);
 }
}
