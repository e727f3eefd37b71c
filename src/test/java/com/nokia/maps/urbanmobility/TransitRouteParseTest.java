/*
 * Checks which fields the route-reply parser treats as optional and which as required. A reply
 * whose fare has a currency parses; the fare's reason and the reply's page token come out null,
 * and the missing sections list comes out empty. The same reply without the currency is rejected
 * with a validation error. Both tests fill one template.
 */
package com.nokia.maps.urbanmobility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import mobility.transit.sdk.client.api.model.RouteCalculateData;
import transit.api.client.sdk.common.model.FareData;
import umclient.RequestHandler;
import umclient.ValidationException;

import org.junit.Test;

/** The route reply behind the licence check: the parts the service may leave out, and those it may not. */
public class TransitRouteParseTest {
    /**
     * The trailing %s lets each test append fare fields; the first test supplies a currency, and
     * the second formats with "" so the fare has none.
     */
    private static final String FARE = "{\"name\":\"Single\",\"price\":2.8,\"maximumPrice\":2.8,\"fareType\":\"RANGE\"%s}";
    /**
     * FARE is concatenated unformatted, so REPLY holds exactly one %s, which String.format fills
     * per test.
     */
    private static final String REPLY = "{\"sessionId\":\"s1\",\"routes\":[{\"departure\":{},\"arrival\":{},"
            + "\"tariffs\":[{\"fares\":[" + FARE + "]}]}]}";

    @Test
    public void fareWithoutReasonAndReplyWithoutPageTokenParse() throws Exception {
        RouteCalculateData data = new RequestHandler.RouteHandler<>()
                .parse(String.format(REPLY, ",\"currency\":\"EUR\"")).result.get();
        FareData fare = data.routes.get(0).tariffs.get(0).fares.iterator().next();
        FareImpl impl = new FareImpl(fare);
        assertNull(impl.getReason());
        assertEquals("EUR", impl.getCurrency());
        assertNull(data.pageToken);
        assertEquals("s1", data.sessionId.get());
        assertTrue(data.routes.get(0).sections.isEmpty());
    }

    @Test
    public void fareWithoutCurrencyIsRejected() throws Exception {
        try {
            new RequestHandler.RouteHandler<>().parse(String.format(REPLY, ""));
            fail();
        } catch (ValidationException e) {
            // The error message names the path of the missing field and must end with ".currency";
            // the message is also the assertion's failure text, so a wrong path is shown.
            assertTrue(e.getMessage(), e.getMessage().endsWith(".currency"));
        }
    }
}
