/*
 * Requests an interval report from fromDate to the current moment, decodes the body as UTF-8 and
 * unmarshals it into a Report.
 */
package ru.lanteno.acs.agent.api.mosbilet;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

import org.springframework.oxm.jaxb.Jaxb2Marshaller;
import org.springframework.web.client.RestTemplate;
import org.springframework.xml.transform.StringSource;

import ru.lanteno.acs.agent.api.mosbilet.xml.Report;
import ru.lanteno.acs.model.LoadParam;

public class WSClient {

    private RestTemplate restTemplate;
    private Jaxb2Marshaller marshaller;

    public Report getTickets(Map<String, LoadParam> params, Calendar fromDate) throws UnsupportedEncodingException {
        String uri = params.get("uri").getValue();
        // A space sits between date and time; the request sends it encoded, as %20.
        // Seconds precision, JVM default zone.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The end bound is read at call time. Only userkey goes through a placeholder; both dates
        // are joined in as text.
        uri+="?ReportType=Interval&Action=MakeReport&UserKey={userkey}&BeginDateTime="+fmt.format(fromDate.getTime())+"&EndDateTime="+fmt.format(Calendar.getInstance().getTime());

        byte[] resp = restTemplate.getForObject(uri, byte[].class, params.get("userkey").getValue());

        // The body is decoded as UTF-8 whatever charset the response declares. trim drops only
        // characters up to U+0020, so a leading U+FEFF survives it and the regex takes it off. A
        // body already starting with '<?xml' stays unchanged, because neither '<' nor '<?' is
        // followed by another '<'.
        String res=new String(resp,"UTF-8");
        // strip any leading non-word characters (e.g. a BOM) before the XML
        res=res.trim().replaceFirst("^([\\W]+)<","<");

        return (Report) marshaller.unmarshal(new StringSource(res));
    }

    public void setRestTemplate(RestTemplate restTemplate) {
        this.restTemplate = restTemplate;
    }

    public void setMarshaller(Jaxb2Marshaller marshaller) {
        this.marshaller = marshaller;
    }
}
