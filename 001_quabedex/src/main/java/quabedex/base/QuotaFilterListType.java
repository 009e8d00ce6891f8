/*
 * Gson type token that captures List<QuotaFilter> past erasure; the constructor argument is
 * ignored.
 */
package quabedex.base;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import quabedex.base.json.model.QuotaFilter;

final class QuotaFilterListType extends TypeToken<List<QuotaFilter> > {
	QuotaFilterListType(SurveyDataStore ignored)
	{
	}
}
