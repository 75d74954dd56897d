/*
 * Error payload; toString prints the code and message but leaves out addInfoList.
 */
package de.zalrinia.amfa.common.networking.dto;

public class ErrorDto extends BaseDto {
	public ErrorDto () {
		//no-op
	}

	/**
	 * Sets only the message; errorCode and addInfoList stay null.
	 */
	public ErrorDto (String message) {
		this.errorMessage = message;
	}

	public String errorCode;
	public String errorMessage;
	public String[] addInfoList;

	@Override
	public String toString () {
		return "ErrorDTO\n" + "\terrorCode: " + errorCode + "\n" + "\terrorMessage: " + errorMessage;
	}
}
