package com.bellevel.powerapp.activities.validation;

/**
 * Validation interface gives rules for text field validation.
 */
public interface FieldValidation {

	/**
	 * Checks whether text in field is good.
	 * @param text Field to be validate
	 */
	boolean isValid(CharSequence text);

	/**
	 * Gives message for field if validation fails.
	 * @return Message to user
	 */
	String getErrorMessage();
}
