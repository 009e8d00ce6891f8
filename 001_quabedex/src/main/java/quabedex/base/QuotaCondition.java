package quabedex.base;

/**
 * A condition on the quota cells the respondent falls into; a quota group ({@link QuotaGroup})
 * is used as a condition by its name.
 */
abstract class QuotaCondition extends ListCondition
{
}
