/*
 * Carries the generic type List of Coordinates so that Gson can build that list from JSON.
 */
package quabedex.base;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import quabedex.base.json.model.Coordinates;

@SuppressWarnings("serial")
final class CoordinatesListToken extends TypeToken<List<Coordinates>>
{
}
