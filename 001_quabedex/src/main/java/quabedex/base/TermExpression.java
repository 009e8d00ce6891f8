package quabedex.base;

/**
 * A term in a screen expression, the parameter type of
 * {@link Interpreter#evaluateTerm}. No part of the program builds one.
 */
public abstract class TermExpression extends Expression
{
}
