<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<!DOCTYPE html>
<%-- Host page of the GWT back office (module ru.lanteno.acs.admin.Backoffice). --%>
<html>
<head>
  <meta http-equiv="content-type" content="text/html; charset=UTF-8">
  <title>ACS</title>
  <style type="text/css">
    body { margin: 0; font-family: Arial, Helvetica, sans-serif; font-size: small; }

    /* Page headings and the file drop area (templates). */
    .vTix-Title { font-weight: bold; font-size: 120%; padding: 4px 0; }
    .vTix-DropPanel { width: 400px; height: 60px; line-height: 60px; text-align: center;
                      border: 2px dashed #999; color: #666; }
    .vTix-DropPanel-Drop { border-color: #2a2; background: #efe; }

    /* Messages. */
    .vTix-Red-Text { color: #c00; }
    .vTix-Text-Green { color: #080; }
    .vTix-deleted { color: #999; text-decoration: line-through; }

    /* Table cells. */
    .vTix-Agents-Cell-Late { color: #c60; }
    .vTix-Agents-Cell-Old { color: #c00; font-weight: bold; }
    .vTix-Failed-Cell-Error { color: #c00; }
    .vTix-Area-Cell-Out { color: #666; }
    .text-align-right { text-align: right; }

    /* Sales and event blocks of the main page. */
    .vTix-Area { border: 1px solid #ccc; margin: 4px 0; padding: 4px; }
    .vTix-Grid { border-collapse: collapse; margin: 4px 0; }
    .vTix-Grid td { border: 1px solid #ddd; padding: 2px 6px; }
    .vTix-Grid-Header { background: #eee; font-weight: bold; }
    .vTix-Grid-Cell-Count { text-align: right; }

    /* Places of the monitor. */
    .vTix-Place { box-sizing: border-box; border: 1px solid #999; background: #fff; font-size: 8px;
                  text-align: center; overflow: hidden; }
    .vTix-Place-Sold { background: #fc6; }
    .vTix-Place-Occupied { background: #3a3; }
    .vTix-Place-Double { background: #c00; }

    /* Pass report grid. */
    .column-name { font-weight: bold; background: #eee; padding: 2px 6px; }
    .column-value { padding: 2px 6px; }
    .column-value2 { padding: 2px 6px; background: #f4f4f4; }
  </style>
  <script type="text/javascript" src="backoffice/backoffice.nocache.js"></script>
</head>
<body>
  <noscript>JavaScript is needed for the back office.</noscript>
</body>
</html>
