package com.norvono.security;

/**
 * The caller's user, handed through the DAOs to DAO.getConnection.
 */
public class UserInfo {}
