package com.galnovex.metadata.mybatis.util;

import java.util.Vector;

/**
 * The Class Expresion_str defines the abstract syntax tree used for conditions
 * for filters in query_string and set_string
 * 
 */
public class Expresion_str {

	/** The left subtree */
	Expresion_str left;
	/** The right subtree */
	Expresion_str right;
	/** The leaf value */
	Vector valoare;
	/** The operation value(=, <, > etc) */
	char operatie;

}
