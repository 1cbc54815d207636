package com.tordalia.app.database;

/**
 * One saved sign-in: the user name and its password.
 */
public class AccountInfo {
	private String username;
	private String password;

	/**
	 * Stores both values as given; neither is checked for null.
	 */
	public AccountInfo(String user, String pass) {
		this.username = user;
		this.password = pass;
	}

	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}
}
