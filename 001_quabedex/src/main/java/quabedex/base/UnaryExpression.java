package quabedex.base;

/**
 * A unary operation in a screen expression, the parameter type of
 * {@link Interpreter#evaluateUnary}. No part of the program builds one.
 */
public abstract class UnaryExpression extends Expression
{
}
