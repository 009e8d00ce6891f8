package quabedex.base;

/**
 * A function call in a screen expression, the parameter type of
 * {@link Interpreter#evaluateCall}. No part of the program builds one.
 */
public abstract class CallExpression extends Expression
{
}
