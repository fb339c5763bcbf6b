-- Sample ERP stock table, read by the stock query of preference JD_ERP_Info_Connect
DROP TABLE IF EXISTS ERP_STOCK;
CREATE TABLE ERP_STOCK (MATNR VARCHAR(40), WAREHOUSE VARCHAR(40), QTY INTEGER, UNIT VARCHAR(10));
INSERT INTO ERP_STOCK VALUES ('AB1200', '成品库', 12, '件'), ('AB1200', '装配线边库', 3, '件'),
	('C1.002026.042', '机加库', 40, '件');
