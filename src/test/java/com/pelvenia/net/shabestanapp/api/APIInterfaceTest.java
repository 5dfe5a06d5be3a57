/*
 * Calls the shared Retrofit client synchronously against the test server. It checks that the
 * slider and news pages come back as Response lists carrying the server's fields: two slides, the
 * second with its title and reference, and one news item with code 301.
 */
package com.pelvenia.net.shabestanapp.api;

import static org.junit.Assert.assertEquals;

import com.pelvenia.net.shabestanapp.HostedTest;
import com.pelvenia.net.shabestanapp.model.Response;

import org.junit.Test;

import java.util.List;

public class APIInterfaceTest extends HostedTest {

    @Test
    public void slidesAndNewsComeFromTheServerAsResponses() throws Exception {
        List<Response> slides = APIPrtlAndr.getAPIClient().getSlider().execute().body();
        assertEquals(2, slides.size());
        assertEquals("اسلاید دو", slides.get(1).getNewsTitr());
        assertEquals("http://media.example/slides/202", slides.get(1).getReference());

        List<Response> news = APIPrtlAndr.getAPIClient().getNews().execute().body();
        assertEquals(1, news.size());
        assertEquals("301", news.get(0).getNewsCode());
    }
}
