-- Place data of the embedded database (H2), loaded at first use by com.calbetra.db.Databases.
-- Sources: BFS cantons and municipality register (state 2022), Swiss Post postcode directory, BFS country list.
-- Statements end with ';' at the end of a line.

CREATE SCHEMA BFS;
CREATE SCHEMA VERZEICHNIS;

CREATE TABLE BFS.KANTON (KANTON_CODE VARCHAR(2) PRIMARY KEY, KANTON_NUMMER INTEGER NOT NULL, KANTON_BEZEICHNUNG VARCHAR(40) NOT NULL);
-- One row per locality: GEMEINDE_BEZEICHNUNG is the name searched and shown, POLITISCHE_GEMEINDE the municipality it belongs to.
CREATE TABLE BFS.GEMEINDE (GEMEINDE_BEZEICHNUNG VARCHAR(60) NOT NULL, POLITISCHE_GEMEINDE VARCHAR(60) NOT NULL,
  KANTON_CODE VARCHAR(2) NOT NULL REFERENCES BFS.KANTON, BFS_NUMMER INTEGER NOT NULL);
CREATE TABLE BFS.LAND (LAND_CODE VARCHAR(2) PRIMARY KEY, LAND_BEZEICHNUNG VARCHAR(60) NOT NULL);
CREATE TABLE VERZEICHNIS.PLZVERZEICHNIS (PLZ VARCHAR(10) NOT NULL, GEMEINDE VARCHAR(60) NOT NULL);

INSERT INTO BFS.KANTON (KANTON_CODE, KANTON_NUMMER, KANTON_BEZEICHNUNG) VALUES
 ('ZH', 1, 'Zürich'), ('BE', 2, 'Bern'), ('LU', 3, 'Luzern'), ('UR', 4, 'Uri'), ('SZ', 5, 'Schwyz'),
 ('OW', 6, 'Obwalden'), ('NW', 7, 'Nidwalden'), ('GL', 8, 'Glarus'), ('ZG', 9, 'Zug'), ('FR', 10, 'Freiburg'),
 ('SO', 11, 'Solothurn'), ('BS', 12, 'Basel-Stadt'), ('BL', 13, 'Basel-Landschaft'), ('SH', 14, 'Schaffhausen'),
 ('AR', 15, 'Appenzell Ausserrhoden'), ('AI', 16, 'Appenzell Innerrhoden'), ('SG', 17, 'St. Gallen'),
 ('GR', 18, 'Graubünden'), ('AG', 19, 'Aargau'), ('TG', 20, 'Thurgau'), ('TI', 21, 'Tessin'), ('VD', 22, 'Waadt'),
 ('VS', 23, 'Wallis'), ('NE', 24, 'Neuenburg'), ('GE', 25, 'Genf'), ('JU', 26, 'Jura');

INSERT INTO BFS.GEMEINDE (GEMEINDE_BEZEICHNUNG, POLITISCHE_GEMEINDE, KANTON_CODE, BFS_NUMMER) VALUES
 ('Herisau', 'Herisau', 'AR', 3001), ('Hundwil', 'Hundwil', 'AR', 3002), ('Schönengrund', 'Schönengrund', 'AR', 3003),
 ('Schwellbrunn', 'Schwellbrunn', 'AR', 3004), ('Stein (AR)', 'Stein (AR)', 'AR', 3005), ('Urnäsch', 'Urnäsch', 'AR', 3006),
 ('Waldstatt', 'Waldstatt', 'AR', 3007), ('Bühler', 'Bühler', 'AR', 3021), ('Gais', 'Gais', 'AR', 3022),
 ('Speicher', 'Speicher', 'AR', 3023), ('Teufen (AR)', 'Teufen (AR)', 'AR', 3024), ('Trogen', 'Trogen', 'AR', 3025),
 ('Grub (AR)', 'Grub (AR)', 'AR', 3031), ('Heiden', 'Heiden', 'AR', 3032), ('Lutzenberg', 'Lutzenberg', 'AR', 3033),
 ('Rehetobel', 'Rehetobel', 'AR', 3034), ('Reute (AR)', 'Reute (AR)', 'AR', 3035), ('Wald (AR)', 'Wald (AR)', 'AR', 3036),
 ('Walzenhausen', 'Walzenhausen', 'AR', 3037), ('Wolfhalden', 'Wolfhalden', 'AR', 3038),
 ('Niederteufen', 'Teufen (AR)', 'AR', 3024), ('Schachen b. Herisau', 'Herisau', 'AR', 3001),
 ('Speicherschwendi', 'Speicher', 'AR', 3023), ('Wienacht-Tobel', 'Lutzenberg', 'AR', 3033),
 ('Appenzell', 'Appenzell', 'AI', 3101), ('Gonten', 'Gonten', 'AI', 3102), ('Schlatt-Haslen', 'Schlatt-Haslen', 'AI', 3104),
 ('Oberegg', 'Oberegg', 'AI', 3111), ('Schwende-Rüte', 'Schwende-Rüte', 'AI', 3112),
 ('St. Gallen', 'St. Gallen', 'SG', 3203), ('Rorschach', 'Rorschach', 'SG', 3215), ('Thal', 'Thal', 'SG', 3237),
 ('Altstätten', 'Altstätten', 'SG', 3251), ('Wil (SG)', 'Wil (SG)', 'SG', 3427), ('Gossau (SG)', 'Gossau (SG)', 'SG', 3443),
 ('Arbon', 'Arbon', 'TG', 4401), ('Frauenfeld', 'Frauenfeld', 'TG', 4566), ('Kreuzlingen', 'Kreuzlingen', 'TG', 4671),
 ('Winterthur', 'Winterthur', 'ZH', 230), ('Zürich', 'Zürich', 'ZH', 261);

INSERT INTO BFS.LAND (LAND_CODE, LAND_BEZEICHNUNG) VALUES
 ('CH', 'Schweiz'), ('DE', 'Deutschland'), ('AT', 'Österreich'), ('LI', 'Liechtenstein'), ('IT', 'Italien'),
 ('FR', 'Frankreich'), ('ES', 'Spanien'), ('PT', 'Portugal'), ('GB', 'Vereinigtes Königreich'), ('IE', 'Irland'),
 ('NL', 'Niederlande'), ('BE', 'Belgien'), ('LU', 'Luxemburg'), ('DK', 'Dänemark'), ('SE', 'Schweden'),
 ('NO', 'Norwegen'), ('FI', 'Finnland'), ('PL', 'Polen'), ('CZ', 'Tschechien'), ('SK', 'Slowakei'),
 ('HU', 'Ungarn'), ('SI', 'Slowenien'), ('HR', 'Kroatien'), ('BA', 'Bosnien und Herzegowina'), ('RS', 'Serbien'),
 ('XK', 'Kosovo'), ('MK', 'Nordmazedonien'), ('AL', 'Albanien'), ('GR', 'Griechenland'), ('CY', 'Zypern'),
 ('MT', 'Malta'), ('RO', 'Rumänien'), ('BG', 'Bulgarien'), ('TR', 'Türkei'), ('US', 'Vereinigte Staaten'),
 ('CA', 'Kanada'), ('BR', 'Brasilien'), ('TH', 'Thailand');

INSERT INTO VERZEICHNIS.PLZVERZEICHNIS (PLZ, GEMEINDE) VALUES
 ('9100', 'Herisau'), ('9112', 'Schachen b. Herisau'), ('9064', 'Hundwil'), ('9105', 'Schönengrund'),
 ('9103', 'Schwellbrunn'), ('9063', 'Stein AR'), ('9107', 'Urnäsch'), ('9104', 'Waldstatt'), ('9055', 'Bühler'),
 ('9056', 'Gais'), ('9042', 'Speicher'), ('9037', 'Speicherschwendi'), ('9053', 'Teufen AR'), ('9052', 'Niederteufen'),
 ('9062', 'Lustmühle'), ('9043', 'Trogen'), ('9035', 'Grub AR'), ('9410', 'Heiden'), ('9426', 'Lutzenberg'),
 ('9405', 'Wienacht-Tobel'), ('9038', 'Rehetobel'), ('9411', 'Reute AR'), ('9044', 'Wald AR'), ('9428', 'Walzenhausen'),
 ('9427', 'Wolfhalden'), ('9050', 'Appenzell'), ('9108', 'Gonten'), ('9057', 'Weissbad'), ('9413', 'Oberegg'),
 ('9000', 'St. Gallen'), ('9400', 'Rorschach'), ('9425', 'Thal'), ('9450', 'Altstätten SG'), ('9500', 'Wil SG'),
 ('9200', 'Gossau SG'), ('9320', 'Arbon'), ('8500', 'Frauenfeld'), ('8280', 'Kreuzlingen'), ('8400', 'Winterthur'),
 ('8001', 'Zürich');
