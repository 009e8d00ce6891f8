package quabedex.base;

/**
 * A literal in a screen expression, the parameter type of
 * {@link Interpreter#evaluateLiteral}. No part of the program builds one.
 */
public abstract class LiteralExpression extends Expression
{
}
